/*
 * Declares the Reminder table operations: single-object insert, delete and update, whole-table and
 * per-pack reads in both blocking and LiveData form, and single-row lookups by key or by creation
 * time.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelnotra.dog.domain.model.reminder.Reminder;

import java.util.List;

/**
 * Room DAO of the `Reminder` table. The implementation is the hand-written ReminderDaoImpl.
 */
@Dao
public interface ReminderDao {

    @Insert
    void insert(Reminder reminders);

    @Delete
    void delete(Reminder reminder);

    @Update
    void update(Reminder reminder);

    @Query("SELECT * FROM Reminder")
    LiveData<List<Reminder>> getAllLive();

    @Query("SELECT * FROM Reminder")
    List<Reminder> getAll();

    @Query("SELECT * FROM Reminder WHERE packid= :packId")
    List<Reminder> getAllForPack(String packId);

    @Query("SELECT * FROM Reminder WHERE packid= :packId")
    LiveData<List<Reminder>> getAllForPackLive(String packId);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM Reminder WHERE id = :id")
    Reminder getById(long id);

    /**
     * The column is divided by 1000 before the comparison, so the argument is matched against the
     * stored value after truncation, not against the raw value.
     */
    @Query("SELECT * FROM Reminder WHERE dateCreatedTime/1000 = :dateCreated")
    Reminder getByDateCreate(Long dateCreated);
}
