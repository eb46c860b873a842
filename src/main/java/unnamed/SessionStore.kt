/*
 * Persists session and settings values in two lazily opened MMKV stores. "app" holds the user,
 * login flag, tokens and sound switches, and "global_cache" holds env, the privacy flag, the
 * report code, per-student flags and needClearGlobalCache. Objects are stored as Gson JSON
 * strings. Setting one to null writes an empty string, which the getters treat as absent.
 * setUserInfo keeps the login flag in step with the stored user.
 */
package unnamed

import android.text.TextUtils
import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object SessionStore {
    /**
     * Each store is opened only on the first call to its getter, and later calls reuse that
     * instance.
     */
    private val userCacheLazy = lazy { MMKV.mmkvWithID("app") }
    private val globalCacheLazy = lazy { MMKV.mmkvWithID("global_cache") }

    fun getUserCache(): MMKV = userCacheLazy.value
    fun getGlobalCache(): MMKV = globalCacheLazy.value

    fun getUserInfo(): UserInfo? {
        val str = getUserCache().decodeString("user")
        // No stored user gives a blank UserInfo, never null, so a missing login is signalled by
        // isLogin rather than by this result.
        return if (TextUtils.isEmpty(str)) {
            UserInfo()
        } else Gson().fromJson(str, UserInfo::class.java)
    }

    fun setUserInfo(user: UserInfo?) {
        // Clearing writes an empty string instead of removing the key, and getUserInfo reads that
        // back as no user.
        if (user == null) {
            getUserCache().encode("user", "")
            setLogin(false)
        } else {
            getUserCache().encode("user", Gson().toJson(user))
            setLogin(true)
        }
    }

    fun setLogin(isLogin: Boolean) {
        getUserCache().encode("login", isLogin)
    }

    fun isLogin(): Boolean {
        return getUserCache().decodeBool("login", false)
    }

    fun getToken(): String {
        return getUserCache().decodeString("token", "")
    }

    fun setToken(token: String?) {
        // A null token is stored as an empty string, so getToken reads it back the same as an
        // unset one.
        getUserCache().encode("token", token ?: "")
    }

    // Wipes both caches but keeps the needClearGlobalCache flag
    fun clearCaches() {
        // The flag is read before both stores are wiped and written back after; otherwise it would
        // fall back to its default of true.
        val needClearGlobal = isNeedClearGlobalCache()
        getUserCache().clearAll()
        getGlobalCache().clearAll()
        setNeedClearGlobalCache(needClearGlobal)
    }

    fun clearUserData() {
        // Only the user store is wiped, so env, the privacy flag and the per-student flags in the
        // global store survive.
        getUserCache().clearAll()
        ChallengeCalendar.reset()
    }

    fun getAccessInfo(): AccessInfo? {
        val str = getUserCache().decodeString("accessInfo")
        // Unlike getUserInfo, an absent or cleared value gives null here.
        return if (TextUtils.isEmpty(str)) null else Gson().fromJson(
            str,
            AccessInfo::class.java
        )
    }

    fun setAccessInfo(accessInfo: AccessInfo?) {
        if (accessInfo == null) {
            getUserCache().encode("accessInfo", "")
        } else {
            getUserCache().encode("accessInfo", Gson().toJson(accessInfo))
        }
    }

    fun getAppToken(): String {
        return getUserCache().decodeString("appToken", "")
    }

    fun setAppToken(token: String) {
        getUserCache().encode("appToken", token)
    }

    fun getAppTokenExpireTime(): Long {
        // Gives 0 when no expiry time has been saved.
        return getUserCache().decodeLong("appTokenExpireTime", 0L)
    }

    fun setAppTokenExpireTime(time: Long) {
        getUserCache().encode("appTokenExpireTime", time)
    }

    fun isBackgroundMusicOn(): Boolean {
        return getUserCache().decodeBool("backgroundMusic", false)
    }

    fun setBackgroundMusic(isOn: Boolean) {
        getUserCache().encode("backgroundMusic", isOn)
    }

    fun isButtonSoundOn(): Boolean {
        // Button sound defaults to on, while background music defaults to off.
        return getUserCache().decodeBool("buttonSound", true)
    }

    fun setButtonSound(isOn: Boolean) {
        getUserCache().encode("buttonSound", isOn)
    }

    fun getEnv(): String {
        return getGlobalCache().decodeString("env", "")
    }

    fun setEnv(env: String) {
        getGlobalCache().encode("env", env)
    }

    fun setReadLegalAndPrivacy(isRead: Boolean) {
        getGlobalCache().encode("readLegalAndPrivacy", isRead)
    }

    fun isReadLegalAndPrivacy(): Boolean {
        return getGlobalCache().decodeBool("readLegalAndPrivacy", false)
    }

    fun getReportUpdateCode(): Int {
        return getGlobalCache().decodeInt("reportUpdateCode", 0)
    }

    fun setReportUpdateCode(code: Int) {
        getGlobalCache().encode("reportUpdateCode", code)
    }

    fun isNewYearStart(studentId: String): Boolean {
        // The key carries the student id, so each student has a separate flag, for example
        // new_year_start_42.
        return getGlobalCache().decodeBool("new_year_start_$studentId", false)
    }

    fun setNewYearStartShown(studentId: String, shown: Boolean): Boolean {
        // Returns the boolean result of MMKV's encode for this write.
        return getGlobalCache().encode("new_year_start_$studentId", shown)
    }

    fun isNewYearEnd(studentId: String): Boolean {
        return getGlobalCache().decodeBool("new_year_end_$studentId", false)
    }

    fun setNewYearEndShown(studentId: String, shown: Boolean): Boolean {
        return getGlobalCache().encode("new_year_end_$studentId", shown)
    }

    fun getMaskedMobile(): String {
        // A blank user (none stored) or a mobile shorter than 3 characters gives "".
        val userInfo = getUserInfo()?.takeIf { it.mobile.length >= 3 } ?: return ""
        // Masks characters 3 to 6, e.g. "13812345678" becomes "138****5678".
        return StringBuffer(userInfo.mobile).replace(3, 7, "****").toString()
    }

    fun getDisplayName(): String {
        val userInfo = getUserInfo()
        // A non-empty nickname wins; otherwise name is used, and the empty string if it is null.
        return if (TextUtils.isEmpty(userInfo?.nickname)) (userInfo?.name ?: "") else (userInfo?.nickname
            ?: "")
    }

    fun isNeedClearGlobalCache(): Boolean {
        // Defaults to true, so a store that has never set the flag reports that the global cache
        // needs clearing.
        return getGlobalCache().decodeBool("needClearGlobalCache", true)
    }

    fun setNeedClearGlobalCache(needClear: Boolean) {
        getGlobalCache().encode("needClearGlobalCache", needClear)
    }
}
