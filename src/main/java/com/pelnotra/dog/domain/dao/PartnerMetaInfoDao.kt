package com.pelnotra.dog.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnotra.dog.domain.model.partner.PartnerMetaInfo

@Dao
interface PartnerMetaInfoDao {

    /**
     * Returns null when no row matches both userId and partnerId.
     */
    @Query("SELECT * FROM PartnerMetaInfo WHERE userId = :userId AND partnerId = :partnerId")
    fun getPartnerByIds(userId: String, partnerId: String): PartnerMetaInfo?

    @Query("SELECT * FROM PartnerMetaInfo WHERE userId = :userId")
    fun getAllForUser(userId: String): List<PartnerMetaInfo>

    /**
     * A conflicting row is replaced, so inserting again with the same key works as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(partnerMetaInfo: PartnerMetaInfo)

    @Query("DELETE FROM PartnerMetaInfo WHERE userId = :userId AND partnerId = :partnerId")
    fun delete(userId: String, partnerId: String)
}
