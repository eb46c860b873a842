/*
 * Holds an app token string together with its expiry time as a Long.
 */
package com.torsavo.cloudlearning.data.model.bean

data class AppToken(val AppToken:String,val ExpireTime:Long )
