/*
 * Holds the state shared by the profession screens: the chosen industry as an event, the skip and
 * confirm events, the industry list loaded from local storage, and the result of saving the chosen
 * professions for the selected industry.
 */
package com.caldebex.fotor.account.profession

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.caldebex.fotor.account.model.IndustryBean
import com.caldebex.fotor.account.model.ProfessionBean
import com.caldebex.fotor.settings.vm.Event
import com.caldebex.fotor.vip.BaseViewModel
import com.caldebex.fotorsdk.entity.BaseData
import kotlinx.coroutines.Dispatchers

class ProfessionViewModel(app: Application) : BaseViewModel(app) {
  private val repository: ProfessionRepository = ProfessionRepository()

  val selectedIndustry = MutableLiveData<Event<IndustryBean>>()

  private val industryListData = MutableLiveData<BaseData<List<IndustryBean>>>()
  private val industryListLiveData: LiveData<BaseData<List<IndustryBean>>> = industryListData
  val skipState = MutableLiveData<Event<Boolean>>(Event(false))
  val settingResult = MutableLiveData<Event<Boolean>>()

  private var industry : IndustryBean? = null

  /**
   * Loading is set synchronously so observers see it at once, and the result is posted from the IO
   * thread.
   */
  fun loadJobData() {
    industryListData.value = BaseData.loading()
    launch(Dispatchers.IO, false) {
      val data = repository.loadJobFromLocal()
      industryListData.postValue(data)
    }
  }

  private val jobResult = MutableLiveData<BaseData<IndustryBean>>()
  val jobResultLiveData: MutableLiveData<BaseData<IndustryBean>> = jobResult

  fun getIndustryList(): LiveData<BaseData<List<IndustryBean>>> {
    return industryListLiveData
  }

  fun saveJob(professionList: List<ProfessionBean>) {
    // peekContent reads the event without consuming it. With no selection nothing is saved and
    // jobResult stays unchanged.
    val industry = selectedIndustry.value?.peekContent() ?: return
    jobResult.value = BaseData.loading()
    launch {
      jobResult.postValue(
          repository.saveSelectProfession(industry.name, industry.title, professionList)
      );
    }
  }

  /**
   * This is kept apart from selectedIndustry. It holds the industry passed in by the caller, which
   * may be null, and nothing observes it.
   */
  fun setIndustry(industry: IndustryBean?) {
    this.industry = industry;
  }

  fun getIndustry(): IndustryBean? {
    return industry;
  }
}
