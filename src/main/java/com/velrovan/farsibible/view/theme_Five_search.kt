package com.velrovan.farsibible.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp
import com.velrovan.farsibible.navigation.Screen
import com.velrovan.farsibible.viewModel.BibleViewModel
import com.velrovan.farsibible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

/**
 * Tinted black, unlike the white icons, and left at Icon's default 24.dp size.
 */
internal val cancelIcon: @Composable () -> Unit =

    {
        Icon(
            painter = painterResource(id = R.drawable.cancel),
            contentDescription = "",
            modifier = Modifier,
            tint = Color.Black
        )
    }

// ---- the search's state: the word, the book filter, the results and the recent searches
var word by mutableStateOf(TextFieldValue(""))
/** The book filter is open. */
val expanded = mutableStateOf(false)
/** A search is running (set at submit); the filter shows placeholder rows meanwhile. */
val loader = mutableStateOf(false)
/** Set 800 ms after a submit: the screen then searches. */
val searchRequested = mutableStateOf(false)
/** No search shown: the recent searches are listed instead of results. */
val seachpause = mutableStateOf(true)
val source = MutableInteractionSource()
/** The recent search terms, at most ten, newest last. */
val recendSearchview = mutableStateListOf<String>()
/** Every verse that holds the word, in all books; the book filter counts from it. */
var collectionofverse: List<verse> = listOf()
/** The book filter's rows: all books (book_num -1), then each book. */
var templist: List<Book> = listOf()
/** The book the results are limited to; -1 is all books. */
var booknum_for_search by mutableStateOf(-1)
/** The all-books row's count. */
var overAllcontent_size: Any = 0
/** The results shown: collectionofverse, limited to booknum_for_search. */
var allBooksContent by mutableStateOf(listOf<verse>())
/** The search bar's submit (keyboard Search and the search box); theme_Five_search sets its SearchSubmitAction here. */
var fiveWordsSearchOnSearchButton: () -> Unit = {}

/** Finds the word in all books, then shows the chosen book's verses. */
fun searchWord(verModel: verse_viewModel) {
    val term = word.text.trim()
    collectionofverse = if (term.isEmpty()) listOf() else verModel.searchverses(term)
    overAllcontent_size = collectionofverse.size
    showChosenBook()
}

private fun showChosenBook() {
    allBooksContent = collectionofverse.filter { booknum_for_search == -1 || it.book_num == booknum_for_search }
}

/** A row of the book filter: limit the results to that book (all books for -1) and close the filter. */
fun ClickViewBookClick(expanded: MutableState<Boolean>, book: Book): () -> Unit = {
    booknum_for_search = book.book_num
    expanded.value = false
    showChosenBook()
}

/** The verse's place as the share text has it: "Title chapter : verse". */
fun searchReference(v: verse) =
    "${biblebooks.find { it.book_num == v.book_num }?.title} ${if (utils.APPTYPE == 2) "" else "${v.chapter_num + 1}"} : ${v.verse_num + 1}"

/** Opens the reader at the verse's chapter, scrolled to the verse as its start verse (as My Library opens one). */
fun openInReader(navController: NavController, v: verse) {
    utils.booknum.value = v.book_num
    chapernum.value = v.chapter_num
    utils.libearyChapterNo = v.chapter_num
    val title = biblebooks.find { it.book_num == v.book_num }?.title.orEmpty()
    navController.navigate(Screen.home.route + "/${v.book_num}/${v.chapter_num}/${Uri.encode(title)}/${v.verse_num}")
}

/** text with each occurrence of toColor (any case) in color, bold; an empty toColor colours all of it. */
@Composable
fun TextToColorize(context: MainActivity, text: String, fontFamily: FontFamily?, toColor: String, color: Color, fontSize: TextUnit) {
    val shown = buildAnnotatedString {
        if (toColor.isEmpty()) withStyle(SpanStyle(color = color)) { append(text) }
        else {
            var at = 0
            while (at < text.length) {
                val found = text.indexOf(toColor, at, ignoreCase = true)
                if (found < 0) { append(text.substring(at)); break }
                append(text.substring(at, found))
                withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) { append(text.substring(found, found + toColor.length)) }
                at = found + toColor.length
            }
        }
    }
    Text(shown, color = if (utils.sharedHelper.getBoolean(context, utils.dark)) Color.White else Color.Black, fontFamily = fontFamily, fontSize = fontSize)
}

object ColorUtils {
    /** The hint colour of the search field, which is white whatever the theme colour. */
    @Composable
    fun colorOnPrimary(): Color = Color.Gray
}

/** The book filter while a search runs: a header, then placeholder rows. */
object SearchBookFilterLoading {
    internal val loadingHeader: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.label_search), Modifier.padding(10.dp), color = Color.Gray)
    }
    internal val placeholderRow: @Composable LazyItemScope.(Int) -> Unit = {
        Box(Modifier.padding(10.dp).width(if (utils.APPTYPE == 1) 310.dp else 350.dp).height(40.dp).background(Color.LightGray))
    }
}

/** The search page: the search bar, the book filter, then the results or the recent searches; a result opens in the reader or is shared. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun theme_Five_search(mainActivity: MainActivity, navController: NavHostController) {
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider[verse_viewModel::class.java]
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val statusbar = android.graphics.Color.parseColor(if (darkmode.value || theme.value.isEmpty()) "#000000" else theme.value)
    val accent = if (theme.value.isEmpty()) MaterialTheme.colors.primary else Color(android.graphics.Color.parseColor(theme.value))
    val mode = if (darkmode.value) Color.White else Color.Black
    val fonterFamily = remember { Ref.ObjectRef<FontFamily?>().apply { element = fontFor(utils.sharedHelper.getString(mainActivity, utils.fontis)!!) } }
    remember {
        if (biblebooks.isEmpty()) biblebooks.addAll(provider[BibleViewModel::class.java].readAllbylist())
        templist = listOf(Book(-1, mainActivity.getString(R.string.all_books), "", 0)) + biblebooks
        if (recendSearchview.isEmpty() && utils.sharedHelper.getBoolean(mainActivity, utils.recentsearchListKey_is_avilable))
            recendSearchview.addAll(utils.getLists(mainActivity, utils.recentsearchListKey))
    }
    fiveWordsSearchOnSearchButton = SearchSubmitAction(coroutineScope, mainActivity)
    LaunchedEffect(searchRequested.value) {
        if (searchRequested.value) {
            searchWord(verModel)
            searchRequested.value = false
            loader.value = false
        }
    }
    CustomShare(shareBitmap, null, shareText, goback = {
        Column(Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
            Row(Modifier.fillMaxWidth().background(Color(statusbar)), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.popBackStack() }) { BackArrowIcon() }
                Box(Modifier.weight(1f)) { ThemeFiveSearchContent(mainActivity, fonterFamily, statusbar, coroutineScope, keyboardController)() }
                IconButton(onClick = { word = TextFieldValue(""); seachpause.value = true }, Modifier.background(Color.White)) { cancelIcon() }
            }
            Box {
                Row(Modifier.fillMaxWidth().clickable {
                    searchWord(verModel)
                    ThemeFiveSearchHideKeyboard(keyboardController)()
                }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(templist.firstOrNull { it.book_num == booknum_for_search }?.title.orEmpty(), Modifier.weight(1f), color = mode)
                    Icon(Icons.Default.ArrowDropDown, null, tint = mode)
                }
                DropdownMenu(expanded.value, onDismissRequest = DismissExpanded(expanded)) {
                    LazyColumn(Modifier.size(if (utils.APPTYPE == 1) 330.dp else 370.dp, 420.dp), content = ClickViewBookList(loader, mainActivity, expanded))
                }
            }
            Divider()
            Box(Modifier.weight(1f).fillMaxWidth()) {
                when {
                    loader.value -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                    seachpause.value -> LazyColumn(Modifier.fillMaxSize()) {
                        if (recendSearchview.isNotEmpty()) item { Text(stringResource(R.string.recent_searches), Modifier.padding(12.dp), color = Color.Gray) }
                        items(recendSearchview.reversed()) { term ->
                            Text(term, Modifier.fillMaxWidth().clickable {
                                word = TextFieldValue(term, TextRange(term.length))
                                fiveWordsSearchOnSearchButton()
                            }.padding(14.dp), color = mode)
                        }
                    }
                    allBooksContent.isEmpty() -> Text(stringResource(R.string.no_search_result), Modifier.align(Alignment.Center), color = mode)
                    else -> LazyColumn(Modifier.fillMaxSize()) {
                        items(allBooksContent.size) { i ->
                            val v = allBooksContent[i]
                            Column(Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, top = 8.dp)) {
                                Text(searchReference(v), color = accent, fontFamily = fonterFamily.element)
                                TextToColorize(mainActivity, v.content, fonterFamily.element, word.text.trim(), accent, getNonScaledSp(utils.listTextSize))
                                Row {
                                    IconButton(onClick = { openInReader(navController, v) },
                                        Modifier.semantics { contentDescription = mainActivity.getString(R.string.read_in_reader) }) { ThemeFivePagerReadImage(mainActivity)() }
                                    IconButton(onClick = ShareVerseAction(keyboardController, i),
                                        Modifier.semantics { contentDescription = mainActivity.getString(R.string.label_share) }) { ThemeFivePagerShareIcon(mainActivity)() }
                                }
                                Divider()
                            }
                        }
                    }
                }
            }
        }
    }, mainActivity)
}
