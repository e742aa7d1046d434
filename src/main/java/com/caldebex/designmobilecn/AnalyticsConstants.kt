/*
 * Groups the string constants used for analytics tracking into nested interfaces by role: event
 * names, property keys, property values, scan failure reasons and share channels. Each nested
 * interface keeps its constants in a companion object, so callers read them as
 * AnalyticsConstants.Event.QR_SCANNER with no instance. The values are plain strings, so a caller
 * can pair any key with any value.
 */
package com.caldebex.designmobilecn

/**
 * 统计关键词
 *
 */
interface AnalyticsConstants {

    /**
     * Event names; each dollar sign is escaped so Kotlin keeps it as a literal character instead
     * of starting a string template.
     */
    interface Event {
        companion object {

            /**
             * 二维码扫描结果
             */
            const val QR_SCANNER_RESULT = "fotor_mobile\$callback\$scan"

            /**
             * 二维码扫描页中的分享
             */
            const val SHARE_FOR_DOWNLOAD = "fotor_mobile\$click_up\$scan_page"

            /**
             * 进入二维码扫描页面
             */
            const val QR_SCANNER = "fotor_mobile\$scan_action\$scan"

            /**
             * 进入邀请好友页面
             */
            const val INVITE_FRIENDS = "fotor_mobil\$click_up\$Invite_page"
        }
    }

    /**
     * Property names that go with an event rather than event names themselves.
     */
    interface Key {
        companion object {

            /**
             * 按钮位置
             */
            const val BUTTON_POSITION = "button_position"

            /**
             * 表示成功与否
             */
            const val IS_SUCCESS = "is_success"

            /**
             * 失败原因
             */
            const val FAIL_REASON = "fail_reason"
        }
    }

    interface Value {
        companion object {

            /**
             * 解锁（分享）
             */
            const val SHARE_UNLOCK = "share_unlock"
        }
    }

    /**
     * 二维码扫描结果的失败原因
     */
    interface ScanQrResult {
        /**
         * Values are lowercase snake_case strings, unlike the Event names, which use
         * dollar-separated segments.
         */
        companion object {
            /**
             * 扫码结果无效
             */
            const val INVALID_QR = "invalid_qr"

            /**
             * 分享已结束
             */
            const val SHARE_ACTIVITY_IS_CLOSED = "share_activity_is_closed"

            /**
             * 项目不匹配
             */
            const val NOT_MATCHED_PROJECT = "not_matched_project"

            /**
             * 获取分享数据失败
             */
            const val GET_SHARE_DATA_FAILED = "get_share_data_failed"
        }
    }

    /**
     * 分享类型
     */
    interface ShareType {
        /**
         * SHARE_MOMENT is sent as share_friend, so the constant name and the tracked string
         * differ.
         */
        companion object {
            /**
             * 分享到微信
             */
            const val SHARE_WECHAT = "share_wechat"

            /**
             * 分享到朋友圈
             */
            const val SHARE_MOMENT = "share_friend"
        }
    }
}
