package app.base.core.tools.motivation.quotes.repo

import app.base.core.model.GyaanItem
import `in`.velmevia.besuccessful.repository.MotivationQuoteDatabase
import javax.inject.Inject
import javax.inject.Singleton

/** The motivation quotes shown on the block screen, one after the other. Reads the database: not on the main thread. */
@Singleton
class MotivationQuoteRepo @Inject constructor(private val database: MotivationQuoteDatabase) {
    private var lastId = 0L

    /** The quote after the last one given (the first after the end), or null when there is none. */
    fun gyaan(): GyaanItem? {
        val dao = database.motivationDao()
        val quote = dao.getQuoteById(lastId + 1) ?: dao.getQuoteById(1) ?: return null
        lastId = quote.id
        return GyaanItem(quote.text)
    }
}

/** The picture quotes of the block screen (none in this part of the program). */
class MotivationTextImageQuoteRepo @Inject constructor()
