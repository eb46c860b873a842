/*
 * Assigns integer codes to item kinds; ListItem and ListRightItem share code 4.
 */
package com.torsavo.cloudlearning.data.model.enums

enum class MeItemType(val type: Int) {
    TopItem(1),
    RoundItem(2),

    BackGroundItem(3),

    ListItem(4),
    ListRightItem(4)
}
