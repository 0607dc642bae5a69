/*
 * Room data access for partner_meta_info rows, found or deleted by the pair of userId and
 * partnerId, or listed by userId alone.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnotra.dog.domain.model.partner.PartnerMetaInfo

@Dao
interface PartnerMetaDao {

    @Query("SELECT * FROM partner_meta_info WHERE userId = :userId AND partnerId = :partnerId")
    fun findByUserAndPartner(userId: String, partnerId: String): PartnerMetaInfo?

    @Query("SELECT * FROM partner_meta_info WHERE userId = :userId")
    fun findByUser(userId: String): List<PartnerMetaInfo>

    /**
     * REPLACE means a row that clashes on a unique key is overwritten instead of making the insert
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(partnerMetaInfo: PartnerMetaInfo)

    @Query("DELETE FROM partner_meta_info WHERE userId = :userId AND partnerId = :partnerId")
    fun delete(userId: String, partnerId: String)
}
