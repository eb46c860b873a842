package unnamed

import com.torsavo.cloudlearning.data.model.FileInfo
import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.ApiResponse
import com.torsavo.cloudlearning.data.model.bean.AppToken
import com.torsavo.cloudlearning.data.model.bean.ClassHourTotalStats
import com.torsavo.cloudlearning.data.model.bean.ClassListResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInDetailResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInShareInfo
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.data.model.bean.CourseBean
import com.torsavo.cloudlearning.data.model.bean.CourseDetailResponse
import com.torsavo.cloudlearning.data.model.bean.CourseRemainResponse
import com.torsavo.cloudlearning.data.model.bean.HomeResponse
import com.torsavo.cloudlearning.data.model.bean.IntegralDetailResponse
import com.torsavo.cloudlearning.data.model.bean.MeInfo
import com.torsavo.cloudlearning.data.model.bean.MeStatistics
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResponse
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResult
import com.torsavo.cloudlearning.data.model.bean.NewYearChallengePartnerResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeAndClockInResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeCalendar
import com.torsavo.cloudlearning.data.model.bean.PracticeDanceStatInfo
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeListResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeNewsResponse
import com.torsavo.cloudlearning.data.model.bean.PracticesTimeBoardVo
import com.torsavo.cloudlearning.data.model.bean.ScheduleOperationResponse
import com.torsavo.cloudlearning.data.model.bean.ScheduleRequest
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeListResponse
import com.torsavo.cloudlearning.data.model.bean.UnreadMessageResponse
import com.torsavo.cloudlearning.data.model.bean.UpdateBean
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.cloudlearning.data.model.bean.UserInfoItem
import com.torsavo.cloudlearning.data.model.bean.ValidateResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 统一家长侧接口
 */
interface ParentApiService {

    /**
     * 换取应用令牌
     */
    @Headers("AppPassWd:YOUR_APP_PASSWORD", "AppNice:YOUR_APP_NAME")
    @POST("getAppToken")
    suspend fun fetchAppToken(): AppToken

    /**
     * 校验
     */
    @POST("parents-center-dyjw/moresettings/validted")
    suspend fun validate(@Body body: RequestBody): ApiResponse<ValidateResponse>

    /**
     * 更新家长手机号
     */
    @POST("parents-center-dyjw/moresettings/updatePhone")
    suspend fun updatePhone(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 混合校验
     */
    @POST("parents-center-dyjw/parents/mixValidate")
    suspend fun validateMix(@Body body: RequestBody): ApiResponse<AccessInfo>

    /**
     * 手机号验证（phoneValidate）
     */
    @POST("parents-center-dyjw/parents/phoneValidate")
    suspend fun validatePhone(@Body body: RequestBody): ApiResponse<AccessInfo>

    /**
     * 查询学生列表
     */
    @POST("parents-center-dyjw/parents/stuList")
    suspend fun getStudentList(): ApiResponse<List<UserInfoItem>>

    /**
     * 获取家长用户信息（v2）
     */
    @POST("parents-center-dyjw/parents/userInfo/v2")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    /**
     * 获取我的基本信息（个人中心）
     */
    @POST("parents-center-dyjw/moresettings/homepage")
    suspend fun getMeInfo(): ApiResponse<MeInfo>

    /**
     * 学生统计
     */
    @POST("parents-center-dyjw/mine/studentStatistics")
    suspend fun getStudentStatistics(): ApiResponse<MeStatistics>

    /**
     * 切换当前学生（choseStu）
     */
    @GET("parents-center-dyjw/parents/choseStu")
    suspend fun getChosenStudent(@Query("studentId") studentId: String): ApiResponse<UserInfo>

    /**
     * 更新学生信息
     */
    @Multipart
    @POST("parents-center-dyjw/moresettings/updateStudentInfo")
    suspend fun updateStudentInfo(@Part parts: List<MultipartBody.Part>?): ApiResponse<UserInfo>

    /**
     * 退出登录
     */
    @POST("parents-center-dyjw/parents/logout")
    suspend fun logout(): ApiResponse<Boolean>

    /**
     * 获取首页信息
     */
    @POST("parents-center-dyjw/homework/homePage")
    suspend fun getHomePage(): ApiResponse<HomeResponse>

    /**
     * 查询首页练习
     */
    @POST("parents-center-dyjw/index/practiceList")
    suspend fun getPracticeList(): ApiResponse<List<CourseBean>>

    /**
     * 查询练习和课程以及打卡记录
     */
    @POST("parents-center-dyjw/index/getPunchRecords")
    suspend fun getPunchRecords(@Body body: RequestBody): ApiResponse<PracticeAndClockInResponse>

    /**
     * 查询首页总练习、课程统计
     */
    @POST("parents-center-dyjw/index/totalPracticeStats")
    suspend fun getTotalPracticeStats(@Body body: RequestBody): ApiResponse<ClassHourTotalStats>

    /**
     * 查询班级列表
     */
    @POST("parents-center-dyjw/index/classList")
    suspend fun getClassList(): ApiResponse<ClassListResponse>

    /**
     * 查询练习详情
     */
    @POST("parents-center-dyjw/homework/practicesDetail")
    suspend fun getPracticesDetail(@Body body: RequestBody): ApiResponse<PracticeDetailResponse>

    /**
     * 查询舞蹈练习统计
     */
    @POST("parents-center-dyjw/homework/practicesDancePage")
    suspend fun getPracticesDancePage(@Body body: RequestBody): ApiResponse<PracticeDanceStatInfo>

    /**
     * 日历查询
     */
    @POST("parents-center-dyjw/index/calendarQuery")
    suspend fun queryCalendar(@Body body: RequestBody): ApiResponse<PracticeCalendar>

    /**
     * 查询练习时长看板
     */
    @POST("parents-center-dyjw/homework/practicesTimeBoard")
    suspend fun getPracticesTimeBoard(@Body body: RequestBody): ApiResponse<List<PracticesTimeBoardVo>>

    /**
     * 提交练习回执（语音阅读）
     */
    @POST("parents-center-dyjw/homework/voiceReadReceipt")
    suspend fun submitVoiceReadReceipt(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 查询首页角标
     */
    @POST("parents-center-dyjw/index/homepageBadge")
    suspend fun getHomepageBadge(@Body body: RequestBody): ApiResponse<UnreadMessageResponse>

    /**
     * 设置消息已读
     */
    @POST("parents-center-dyjw/index/setMessageRead")
    suspend fun setMessageRead(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 查询统计
     */
    @POST("parents-center-dyjw/index/qtStatistics")
    suspend fun getQtStatistics(@Body body: RequestBody): ApiResponse<Map<String, Any>>

    /**
     * 查询课程详情
     */
    @POST("parents-center-dyjw/academic/getCourseDetails")
    suspend fun getCourseDetails(@Body body: RequestBody): ApiResponse<CourseDetailResponse>

    /**
     * 激活班级信息
     */
    @POST("parents-center-dyjw/index/activeClassInfo")
    suspend fun getActiveClassInfo(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 自主练习列表
     */
    @POST("parents-center-dyjw/selfPractice/selfPracticeList")
    suspend fun getSelfPracticeList(@Body body: RequestBody): ApiResponse<SelfPracticeListResponse>

    /**
     * 查询剩余课时
     */
    @POST("parents-center-dyjw/academic/remainLessons")
    suspend fun getRemainLessons(): ApiResponse<CourseRemainResponse>

    /**
     * 查询练习列表（作业）
     */
    @POST("parents-center-dyjw/homework/searchPracticeList/V1")
    suspend fun searchPracticeList(): ApiResponse<PracticeListResponse>

    /**
     * 班级消息列表（作业）
     */
    @POST("parents-center-dyjw/homework/searchClassNews")
    suspend fun searchClassNews(@Body body: RequestBody): ApiResponse<PracticeNewsResponse>

    /**
     * 排课操作
     */
    @POST("parents-center-dyjw/academic/operation")
    suspend fun operateSchedule(@Body request: ScheduleRequest): ApiResponse<ScheduleOperationResponse>

    /**
     * 保存打卡作业
     */
    @Multipart
    @POST("parents-center-dyjw/homework/clockIn")
    suspend fun uploadClockIn(@Part files: List<MultipartBody.Part>): ApiResponse<ClockInResponse>

    /**
     * 添加留言
     */
    @Multipart
    @POST("parents-center-dyjw/homework/addMessage")
    suspend fun addMessage(@Part parts: List<MultipartBody.Part>): ApiResponse<Boolean>

    /**
     * 记录练习
     */
    @POST("parents-center-dyjw/homework/recordPractice")
    suspend fun recordPractice(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 记录开始练习
     */
    @POST("parents-center-dyjw/selfPractice/saveStartPractice")
    suspend fun saveStartPractice(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 删除打卡提交记录
     */
    @POST("parents-center-dyjw/homework/deleteHomeworkCommitById")
    suspend fun deleteHomeworkCommit(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 打卡详情
     */
    @POST("parents-center-dyjw/homework/clockInDetail")
    suspend fun getClockInDetail(@Body body: RequestBody): ApiResponse<ClockInDetailResponse>

    /**
     * 打卡分享
     */
    @POST("parents-center-dyjw/clockinshare/saveNew")
    suspend fun saveClockInShare(@Body body: RequestBody): ApiResponse<ClockInShareInfo>

    /**
     * 获取验证码
     */
    @POST("parents-center-dyjw/message/codes")
    suspend fun getMessageCodes(@Body body: RequestBody): ApiResponse<CodeResponse>

    /**
     * 保存用户反馈
     */
    @POST("parents-center-dyjw/feed-back/save")
    suspend fun saveFeedback(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 文件批量上传（反馈用）
     */
    @Multipart
    @POST("parents-center-dyjw/feed-back/uploads")
    suspend fun uploadFeedbackFiles(@Part files: List<MultipartBody.Part>): ApiResponse<List<FileInfo>>

    /**
     * 查询最新版本
     */
    @GET("parents-center-dyjw/appVersion/latestVersion")
    suspend fun getLatestVersion(): ApiResponse<UpdateBean>

    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("/parents-center-dyjw/appVersion/versionUpdate")
    suspend fun updateVersion(@Field("versionCode") versionCode: String): ApiResponse<Boolean>

    /**
     * 积分明细
     */
    @POST("parents-center-dyjw/integral/searchIntegralList")
    suspend fun searchIntegralList(@Body body: RequestBody): ApiResponse<IntegralDetailResponse>

    /**
     * 保存别名
     */
    @POST("parents-center-dyjw/parents/saveAlias")
    suspend fun saveAlias(@Body body: RequestBody): ApiResponse<Boolean>

    /**
     * 查询新年活动开关
     */
    @POST("parents-center-dyjw/index/newYearEventSwitch")
    suspend fun getNewYearEventSwitch(): ApiResponse<Boolean>

    /**
     * 获取新年活动列表
     */
    @POST("parents-center-dyjw/new-year-event/activityInfo/list")
    suspend fun getNewYearActivityList(@Body body: RequestBody): ApiResponse<NewYearActivityResponse>

    /**
     * 每日奖励
     */
    @GET("parents-center-dyjw/new-year-event/activityInfo/day-reword")
    suspend fun getDayReword(): ApiResponse<Boolean>

    /**
     * 按学生查询活动统计
     */
    @GET("parents-center-dyjw/activity/challengePartner/activityStatisticsByStu")
    suspend fun getActivityStatisticsByStu(
        @Query("activityStartTime") activityStartTime: String,
        @Query("activityEndTime") activityEndTime: String
    ): ApiResponse<NewYearActivityResult>

    /**
     * 查询挑战伙伴列表
     */
    @GET("parents-center-dyjw/activity/challengePartner/list")
    suspend fun getChallengePartnerList(
        @Query("activityStartTime") activityStartTime: String,
        @Query("activityEndTime") activityEndTime: String
    ): ApiResponse<NewYearChallengePartnerResponse>

    /**
     * 按类型领取奖励
     */
    @GET("parents-center-dyjw/new-year-event/activityInfo/level-reword")
    suspend fun getLevelReword(@Query("type") type: Int): ApiResponse<Boolean>
}
