package com.velrovan.farsibible.view

import androidx.lifecycle.ViewModelProvider
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.readingplans.planId
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.farsibible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel

/** The reading plan's "mark read" button: when every reading of the plan is read, the plan-completed dialog opens. */
class Read_Plan_Activity {
    fun btnClick(mainActivity: MainActivity) {
        val provider = ViewModelProvider(mainActivity)
        if (provider[readingplans_daysdetails_and_status_viewmodel::class.java].checkiftheAllplansAreCompleted(planId).size ==
            provider[readingplanactivity_viewmodel::class.java].getplandayactivity_details(planId).size) plancompleted_all_home.value = true
    }
}
