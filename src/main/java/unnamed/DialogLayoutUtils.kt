package unnamed

import androidx.annotation.RestrictTo
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

object DialogLayoutUtils {

  /**
   * @param buttonHostView The layout containing the buttons and the checkbox prompt.
   * @return Whether the layout has any visible buttons or a visible checkbox prompt;
   *     `false` if the layout is `null`.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @JvmStatic
  fun hasVisibleButtonsOrPrompt(buttonHostView: DialogActionButtonLayout?): Boolean {
    // A null layout means there are no buttons or prompt.
    return if (buttonHostView == null) {
      false
    } else buttonHostView.visibleButtons.isNotEmpty() || isVisible(buttonHostView.checkBoxPrompt)
  }
}
