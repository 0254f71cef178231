/*
 * Starts Koin once per process, with one module that supplies EditImageViewModel through Koin's
 * viewModel factory.
 */
package com.velrovan.farsibible

import android.app.Application
import com.velrovan.farsibible.view.EditImageViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class BibleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Any Koin context already running is stopped first, so startKoin does not fail on a
        // second start.
        stopKoin()
        startKoin {
            androidContext(this@BibleApplication)
            modules(module { viewModel { EditImageViewModel() } })
        }
    }
}
