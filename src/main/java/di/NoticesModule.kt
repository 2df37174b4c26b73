/*
 * Provides the notices feature's storage and network access. It builds one Room database in
 * device-protected storage, exposes its two DAOs, creates the Retrofit notices API, and wires a
 * single NoticesRepository that joins a remote data source over the API with a local one over the
 * DAOs. The DAOs are unscoped, so each injection asks the singleton database for them again.
 */
package di

import android.content.Context
import androidx.room.Room
import api.NoticesApi
import app.notices.db2.DatabaseMigration
import com.samsung.android.talrivel.app.database.TalriVelDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import local.NoticesLocalDataSource
import notices.ClassControlDao
import notices.NoticeDao
import notices.NoticesRepository
import remote.NoticesRemoteDataSource
import retrofit2.Retrofit

/** The notices: talrivel_database, the notices API and the repository over both. */
@Module
@InstallIn(SingletonComponent::class)
object NoticesModule {
    /** In device-protected storage, so it opens before the user first unlocks the device. */
    @Provides
    @Singleton
    fun database(context: Context): TalriVelDatabase =
        Room.databaseBuilder(context.createDeviceProtectedStorageContext(), TalriVelDatabase::class.java, "talrivel_database")
            .addMigrations(DatabaseMigration())
            .build()

    @Provides
    fun noticeDao(database: TalriVelDatabase): NoticeDao = database.noticeDao()

    @Provides
    fun classControlDao(database: TalriVelDatabase): ClassControlDao = database.classControlDao()

    @Provides
    @Singleton
    fun noticesApi(retrofit: Retrofit): NoticesApi = retrofit.create(NoticesApi::class.java)

    /**
     * The remote data source receives its api through apply before the repository is built, so the
     * api is set before any call. The ClassControlDao comes in as recentSearchDao and becomes the
     * local source's recent-search store.
     */
    @Provides
    @Singleton
    fun noticesRepository(api: NoticesApi, noticeDao: NoticeDao, recentSearchDao: ClassControlDao): NoticesRepository =
        NoticesRepository(NoticesRemoteDataSource().apply { this.api = api }, NoticesLocalDataSource(noticeDao, recentSearchDao))
}
