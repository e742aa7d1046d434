/*
 * Wraps the profession calls on NetClient.apiService, converting each response with the inherited
 * convertResponse and returning a BaseData. It loads the user's saved industry, loads the full
 * industry list, and posts a chosen industry with its professions as a nested JSON body. Saved
 * entries named "OTHER" get type 1 and a title built from their stored value, which lets the
 * fragment treat them as free-text items.
 */
package com.caldebex.fotor.account.profession

import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.account.model.IndustryTitle
import com.caldebex.fotor.account.model.ProfessionBean
import com.caldebex.fotor.net.NetClient
import com.caldebex.fotor.vip.BaseResponseConverter
import com.caldebex.fotorsdk.entity.BaseData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ProfessionRepository : BaseResponseConverter() {

    suspend fun getUserIndustryData(): BaseData<IndustryBean> {
        val response = convertResponse(NetClient.apiService.getIndustries())
        // Only the first industry in the response is used. A content response with an empty list
        // yields state 2 with code "999", and a non-content response passes on its own code and
        // msg with state 2.
        if (response.isContent() && !response.data.isNullOrEmpty()) {
            val first = response.data!!.firstOrNull()
            if (first != null) {
                for (item in first.profession) {
                    if (item.name == "OTHER") {
                        // A null value gives an empty title rather than a null one.
                        item.title = IndustryTitle(item.value ?: "")
                        item.type = 1
                    }
                }
                return BaseData(first)
            }
            return BaseData(2, "999", "错误")
        } else {
            if (response.isContent()) {
                return BaseData(2, "999", "错误")
            } else {
                return BaseData(2, response.code, response.msg)
            }
        }
    }

    suspend fun loadJobFromLocal(): BaseData<List<IndustryBean>> {
        val response = convertResponse(NetClient.apiService.getIndustryConfig())
        if (response.isContent()) {
            return BaseData(response.data!!.industryList)
        } else {
            return BaseData(response.state, response.code, response.msg)
        }
    }

    suspend fun saveSelectProfession(
        industryName: String,
        industryTitle: IndustryTitle,
        list: List<ProfessionBean>
    ): BaseData<IndustryBean> {
        // The body built here has this shape:
        // {"infos":[{"name":"profile","values":[{"name":industryName,"values":[{"name":profession,"values":[],"value":text}]}]}]},
        // where "value" is present only for type 1 entries.
        val jsonData = JSONObject()
        val infosArray = JSONArray()

        val profileInfo = JSONObject()
        profileInfo.put("name", "profile")
        val infoItem = JSONObject()
        infoItem.put("name", industryName)
        val valuesArray = JSONArray()
        for (bean in list) {
            val professionItem = JSONObject()
            professionItem.put("name", bean.name)
            professionItem.put("values", JSONArray())
            if (bean.type == 1) {
                professionItem.put("value", bean.title.zh_CN)
            }
            valuesArray.put(professionItem)
        }
        infoItem.put("values", valuesArray)
        val profileValues = JSONArray()
        profileValues.put(infoItem)
        profileInfo.put("values", profileValues)
        infosArray.put(profileInfo)
        jsonData.put("infos", infosArray)
        val json = jsonData.toString()
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = NetClient.apiService.submitCollect(requestBody)
        val submitResponse = convertResponse(response)
        // The call counts as an error only when state is not 3 and code is not "000", so either
        // condition alone means success. On success the result is rebuilt locally from the
        // arguments, with an empty second field, instead of being parsed from the response.
        return if (submitResponse.state != 3 && submitResponse.code != "000") {
            BaseData(submitResponse.state, submitResponse.code, submitResponse.msg)
        } else {
            BaseData(IndustryBean(industryName, "", industryTitle, list))
        }
    }

}
