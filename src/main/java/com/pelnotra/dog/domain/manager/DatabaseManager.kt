/*
 * Holds the app's single Room database and keeps its breed and food content in step with remote
 * version numbers. initDatabase must run before any DAO getter or updateContentIfNeed, because db
 * is lateinit and reading it earlier throws. Each DAO property asks db for its DAO on every
 * access.
 */
package com.pelnotra.dog.domain.manager

import android.content.Context
import androidx.room.Room
import com.pelnotra.dog.domain.dao.BreedContentDao
import com.pelnotra.dog.domain.dao.FoodContentDao
import com.pelnotra.dog.domain.dao.PartnerMetaInfoDao
import com.pelnotra.dog.domain.dao.ReminderDao
import com.pelnotra.dog.domain.database.AppDatabase

object DatabaseManager {

    lateinit var db: AppDatabase

    val reminderDao: ReminderDao
        get() = db.reminderDao()

    val breedDao: BreedContentDao
        get() = db.breedContentDao()

    val foodDao: FoodContentDao
        get() = db.foodContentDao()

    val partnerMetaDao: PartnerMetaInfoDao
        get() = db.partnerMetaInfoDao()


    fun updateContentIfNeed() {
        // The first stored version row decides between a full first sync and a separate version
        // check for each kind of content.
        val versionContent = db.versionContentDao().getFirst()

        // With no version row yet, both kinds of content are synced and then the version row is
        // written.
        if (versionContent == null) {
            ContentManager.getInstance().syncBreedContent(db, false)
            ContentManager.getInstance().syncFoodContent(db, false)
            ContentManager.getInstance().syncVersionContent(db)
        } else {
            // Breed and food are compared independently. For example, a stored breedVersion of 3
            // and a remote "4" clears and resyncs breed content only, and food stays as it is. A
            // remote value that is not an integer makes toInt throw.
            ContentManager.getInstance().getBreedContentVersion { remoteVer ->
                if (versionContent.breedVersion < remoteVer.toInt()) {
                    ContentManager.getInstance().removeAllBreedContent(db)
                    ContentManager.getInstance().syncBreedContent(db, false)
                    ContentManager.getInstance().syncVersionContent(db)
                }
            }

            ContentManager.getInstance().getFoodContentVersion { remoteVer ->
                if (versionContent.foodVersion < remoteVer.toInt()) {
                    ContentManager.getInstance().removeAllFoodContent(db)
                    ContentManager.getInstance().syncFoodContent(db, false)
                    ContentManager.getInstance().syncVersionContent(db)
                }
            }
        }
    }


    fun initDatabase(appContext: Context) {
        db = Room.databaseBuilder(
                appContext,
                AppDatabase::class.java, "database")
                .allowMainThreadQueries()
                .addMigrations(
                        AppDatabase.MIGRATION_1_2,
                        AppDatabase.MIGRATION_2_3,
                        AppDatabase.MIGRATION_3_4,
                        AppDatabase.MIGRATION_4_5
                )
                .build()
    }
}
