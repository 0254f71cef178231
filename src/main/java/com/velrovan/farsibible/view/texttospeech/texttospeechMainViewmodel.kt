/*
 * Reads a chapter aloud one verse at a time through Android TextToSpeech, and highlights the words
 * being spoken. textToSpeech and textToSpeechCoversation store the text in content, shut down any
 * earlier engine and build a new one with this view model as its init listener. onInit then sets
 * the language, speaks content and attaches a progress listener. When an utterance finishes, the
 * listener advances tts_index and calls textToSpeech with the next verse, so every verse goes
 * through a fresh engine and onInit cycle until the last verse clears pause. While speaking,
 * onRangeStart rebuilds text with the current word range highlighted.
 */
package com.velrovan.farsibible.view.texttospeech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.view.chapernum
import com.velrovan.farsibible.view.pause
import com.velrovan.farsibible.view.pitch
import com.velrovan.farsibible.view.range
import com.velrovan.farsibible.view.start_for_text_sentences
import com.velrovan.farsibible.view.startsample
import com.velrovan.farsibible.view.text
import com.velrovan.farsibible.view.tts_index
import com.velrovan.farsibible.view.utils
import com.velrovan.farsibible.viewModel.verse_viewModel
import java.util.Locale

class texttospeechMainViewmodel : ViewModel(), TextToSpeech.OnInitListener {

    /**
     * Kept private so state is read-only to callers, and every update replaces the whole
     * MainScreenState through copy.
     */
    private val _state = mutableStateOf(MainScreenState())
    val state: State<MainScreenState> = _state
    /**
     * Becomes true once the engine starts synthesizing an utterance, and nothing here sets it back
     * to false.
     */
    var syncCompleted by mutableStateOf(false)

    @JvmField var textToSpeech: TextToSpeech? = null

    fun getTextToSpeech(): TextToSpeech? {
        return textToSpeech
    }

    fun setTextToSpeech(textToSpeech: TextToSpeech?) {
        this.textToSpeech = textToSpeech
    }


    /**
     * copy keeps every other field and replaces only textToBeTranslated.
     */
    fun onTextToBeTranslatedChange(text: String) {
        _state.value = state.value.copy(textToBeTranslated = text)
    }


    fun onspeechBeTranslatedChange(text: String) {
        _state.value = state.value.copy(speechTranslated = text)
    }


    /**
     * Passed as the engine package to every TextToSpeech built here.
     */
    var googleTtsPackage: String = "com.google.android.tts"

    /**
     * Records the text in content, replaces the engine, applies the rate and pitch settings, then
     * queues the text.
     */
    fun textToSpeech(context: Context, speckhWord: String) {
        content = speckhWord

        // The engine of the verse before is released before the next one is built.
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(
            /* context = */ context,
            /* listener = */ this,
            /* engine = */ googleTtsPackage
        )

        // range.value and pitch.value are cast to String and parsed, so "1.5" becomes 1.5f, while
        // a non-numeric string throws NumberFormatException.
        textToSpeech!!.setSpeechRate((range.value as String).toFloat())
        textToSpeech!!.setPitch((pitch.value as String).toFloat())


        val maps = HashMap<String, String?>()
        // Every utterance shares the id "UniqueID", and the listener callbacks never check the id.
        maps[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"

        // QUEUE_FLUSH discards anything still queued, so only this verse remains.
        textToSpeech!!.speak(
            speckhWord,
            TextToSpeech.QUEUE_FLUSH,
            maps
        )


    }

    /**
     * Text of the latest request, which onInit speaks once the engine built for that request
     * reports that it is ready.
     */
    var content: String = ""

    /**
     * Rebuilds the engine like textToSpeech but leaves rate and pitch at the engine defaults, and
     * publishes index to spokenIndex after queuing.
     */
    fun textToSpeechCoversation(context: Context, speckhWord: String, index: Int) {
        content = speckhWord

        // The engine of the verse before is released before the next one is built.
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(
            /* context = */ context,
            /* listener = */ this,
            /* engine = */ googleTtsPackage
        )

        val maps = HashMap<String, String?>()
        maps[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"

        textToSpeech!!.speak(
            speckhWord,
            TextToSpeech.QUEUE_FLUSH,
            maps
        )
        spokenIndex = index


    }


    /**
     * Runs once for each engine built above, with status telling whether that engine started.
     */
    override fun onInit(status: Int) {
        var sharedViewModel: verse_viewModel? = null

        if (utils.activity != null) {
            // Looked up on the activity's ViewModelStore, so it is the same verse_viewModel
            // instance the activity's other screens get.
            sharedViewModel = ViewModelProvider(utils.activity as ViewModelStoreOwner).get(
                verse_viewModel::class.java
            )
        }

        var chapterVerses: List<verse>? = null

        if (sharedViewModel != null) {

            // The current book's chapter verses, which the listener below captures to advance
            // through and highlight.
            chapterVerses = sharedViewModel.versebybook(
                utils.booknum.value!!.toInt(),
                chapernum.value!!.toInt()
            )
        }

        // A failed init speaks nothing and attaches no listener, so the verse chain stops here.
        if (status == TextToSpeech.SUCCESS) {
            // Switch the engine language for the configured languages only
            if (utils.activity?.let {
                    utils.sharedHelper.getString(
                        it,
                        utils.texttospeechlanguagecode
                    )
                } == "ar"
            )
                textToSpeech!!.language = Locale.forLanguageTag("ar")
            else if (utils.activity?.let {
                    utils.sharedHelper.getString(
                        it,
                        utils.texttospeechlanguagecode
                    )
                } == "he-IL"
            )
                textToSpeech!!.language = Locale.forLanguageTag("he-IL")
            else if (utils.activity?.let {
                    utils.sharedHelper.getString(
                        it,
                        utils.texttospeechlanguagecode
                    )
                } == "ur"
            )
                textToSpeech!!.language = Locale.forLanguageTag("ur")


            val maps = HashMap<String, String?>()
            maps[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"

            // Speaks the text stored by whichever call built this engine.
            textToSpeech!!.speak(
                content,
                TextToSpeech.QUEUE_FLUSH,
                maps
            )




            // These callbacks arrive off the main thread, which is why onRangeStart posts its UI
            // update with runOnUiThread.
            textToSpeech!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {

                override fun onBeginSynthesis(
                    utteranceId: String?,
                    sampleRateInHz: Int,
                    audioFormat: Int,
                    channelCount: Int
                ) {
                    super.onBeginSynthesis(
                        utteranceId,
                        sampleRateInHz,
                        audioFormat,
                        channelCount
                    )
                    syncCompleted = true
                }

                // Reapplies rate and pitch only while the engine reports that it is not speaking.
                override fun onStart(utteranceId: String) {
                    if (!textToSpeech!!.isSpeaking) {
                        textToSpeech!!.setSpeechRate((range.value as String).toFloat())
                        textToSpeech!!.setPitch((pitch.value as String).toFloat())
                    }
                }

                // Reapplies the settings, then moves on unless tts_index is at the last verse;
                // with 10 verses, index 3 becomes 4 and verse 4 is spoken, while index 9 ends the
                // chain.
                override fun onDone(utteranceId: String) {
                    textToSpeech!!.setSpeechRate((range.value as String).toFloat())
                    textToSpeech!!.setPitch((pitch.value as String).toFloat())

                    if (tts_index.value!!.toInt() != chapterVerses!!.size - 1) {
                        if (textToSpeech != null) {
                            tts_index.value = (tts_index.value!!.toInt() + 1)

                            if (utils.activity != null)
                                textToSpeech(
                                    utils.activity!!,
                                    chapterVerses!![tts_index.value!!.toInt()].content
                                )


                            // Shows the next verse unstyled until its range callbacks add
                            // highlighting.
                            text.value = AnnotatedString(chapterVerses!![tts_index.value!!.toInt()].content)

                        }
                    } else {

                        // At the chapter's end the verses are reloaded and pause is set to false.
                        if (sharedViewModel != null) {
                            chapterVerses = sharedViewModel.versebybook(
                                    utils.booknum.value!!.toInt(),
                                    chapernum.value!!.toInt()
                            ) as ArrayList<verse>


                        }


                        pause.value = false

                    }
                }

                // Errors are ignored, so an utterance that fails never advances to the next verse.
                override fun onError(utteranceId: String) {}

                // start and end are character offsets of the span about to be spoken within the
                // current utterance.
                override fun onRangeStart(
                    utteranceId: String,
                    start: Int,
                    end: Int,
                    frame: Int) {
                    super.onRangeStart(utteranceId, start, end, frame)

                    if (sharedViewModel != null) {
                        // Reloaded on every range so that tts_index indexes the book and chapter
                        // currently selected.
                        chapterVerses = sharedViewModel.versebybook(
                            utils.booknum.value!!.toInt(),
                            chapernum.value!!.toInt()
                        )
                    }

                    if (chapterVerses!!.isNotEmpty())
                    // Highlights only when end lies inside the verse; for a 40-character verse,
                    // end 40 is skipped.
                    if (chapterVerses!![tts_index.value!!.toInt()].content.length > end) {
                        utils.activity?.runOnUiThread {

                            // Rebuilds the whole verse with a bold, pale-yellow span from start to
                            // end, and a negative start falls back to 0.
                            text.value = buildAnnotatedString {
                                append(chapterVerses!![tts_index.value!!.toInt()].content)
                                if (start != -1 && end != -1) {
                                    addStyle(
                                        style = SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            background = Color(android.graphics.Color.parseColor("#fff3a6"))
                                        ),
                                        start = if (chapterVerses!![tts_index.value!!.toInt()].content.length > end && start >= 0) start else 0,
                                        end = if (chapterVerses!![tts_index.value!!.toInt()].content.length > end) end else chapterVerses!![tts_index.value!!.toInt()].content.length - 1
                                    )
                                }
                            }
                            start_for_text_sentences = start
                            // For start 5 and end 9 this stores 13.
                            startsample.value = end - start + end

                        }

                    }

                }
            })


        }
    }
}
