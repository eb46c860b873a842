/*
 * Subclasses the JPush common service without adding or overriding anything.
 */
package com.torsavo.cloudlearning.services

import cn.jpush.android.service.JCommonService

class JiguangService : JCommonService() {
}
