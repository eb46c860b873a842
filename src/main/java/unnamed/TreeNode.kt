package unnamed

/**
 * Base for nodes that expose an ordered list of children.
 */
abstract class TreeNode {
  /**
   * Returns the children of this node.
   */
  abstract val children: List<TreeNode>
}
