/*
 * Wraps any object as a section list entry. The head flag decides whether the entry reports itself
 * as a header.
 */
package com.torsavo.cloudlearning.data.model.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class SectionVo(
    var head: Boolean = false,
    var any: Any
): SectionEntity {

    override val itemType: Int
        get() = super.itemType


    override val isHeader: Boolean
        get() = head

}
