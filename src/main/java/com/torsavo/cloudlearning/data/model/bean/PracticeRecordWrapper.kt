/*
 * Pairs a success flag with a list of PracticesTimeBoardVo entries.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeRecordWrapper(val success:Boolean,val practicesTimeBoardVos:List<PracticesTimeBoardVo>)
