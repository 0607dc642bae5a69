package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelnotra.dog.domain.model.database.VersionContent;

/**
 * Room DAO of the `VersionContent` table, which holds one row of breed and food content versions.
 * The implementation is the hand-written VersionDaoImpl.
 */
@Dao
public interface VersionDao {

    /**
     * Returns null while the table is empty.
     */
    @Query("SELECT * FROM VersionContent LIMIT 1")
    VersionContent getFirst();

    @Insert
    void insert(VersionContent versionContent);

    @Update
    void update(VersionContent versionContent);
}
