/*
 * Immutable data class pairing an identityType and identifier with a nickName.
 */
package com.caldebex.fotor.api.pojo

data class UserBindBean(
        val identityType: String,
        val identifier:String,
        val nickName:String
)
