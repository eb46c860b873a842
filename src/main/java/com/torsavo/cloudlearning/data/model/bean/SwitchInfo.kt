/*
 * Declares SwitchInfo as an empty class with no properties or methods.
 */
package com.torsavo.cloudlearning.data.model.bean

class SwitchInfo
