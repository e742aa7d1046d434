/*
 * Deserializes an UpgradeInfo.Type by comparing the JSON string with each constant's code,
 * returning UNKNOWN for null, unmatched or unreadable input.
 */
package com.caldebex.fotor.api.pojo

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpgradeInfo_Type_TypeAdapter @Inject constructor() : JsonDeserializer<UpgradeInfo.Type> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UpgradeInfo.Type {
        if (json == null) {
            return UpgradeInfo.Type.UNKNOWN
        }
        return try {
            // asString throws for objects, arrays and JSON null, which the catch turns into
            // UNKNOWN, while a number such as 5 reads as "5" and matches nothing.
            val code = json.asString
            val values = UpgradeInfo.Type.values()
            var type: UpgradeInfo.Type? = null
            for (value in values) {
                // Case-sensitive: "normal" gives NORMAL, but "Normal" gives UNKNOWN.
                if (value.code == code) {
                    type = value
                    break
                }
            }
            if (type == null) type = UpgradeInfo.Type.UNKNOWN
            type
        } catch (e: Exception) {
            UpgradeInfo.Type.UNKNOWN
        }
    }
}
