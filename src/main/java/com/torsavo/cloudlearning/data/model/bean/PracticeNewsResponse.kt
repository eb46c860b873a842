/*
 * Wraps a list of ClassNewsVo records on top of BasePage and parcels them by writing the record
 * count and then each record, which CREATOR reads back in the same order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PracticeNewsResponse(val records: List<ClassNewsVo>) : BasePage(), Parcelable {
	override fun describeContents() = 0
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The count goes first so createFromParcel knows how many records follow; an empty list
		// writes only 0.
		dest.writeInt(records.size)
		records.forEach {
			it.writeToParcel(dest,0)
		}
	}
	
	companion object CREATOR : Parcelable.Creator<PracticeNewsResponse> {
		override fun createFromParcel(source: Parcel): PracticeNewsResponse {
			val records = arrayListOf<ClassNewsVo>()
			// Reads exactly the count that writeToParcel wrote, so the two must stay in step.
			repeat(source.readInt()){
				records.add(ClassNewsVo.CREATOR.createFromParcel(source))
			}
			return PracticeNewsResponse(records)
		}
		
		override fun newArray(size: Int): Array<PracticeNewsResponse?> {
			return arrayOfNulls(size)
		}
		
	}
}
