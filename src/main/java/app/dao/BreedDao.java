package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelnotra.dog.domain.model.database.BreedValues;

import java.util.List;

import io.reactivex.Single;

/**
 * Room DAO of the `BreedValues` table. The implementation is the hand-written BreedDaoImpl.
 */
@Dao
public interface BreedDao {

    @Insert
    void insert(BreedValues breedValues);

    @Update
    void update(BreedValues breedValues);

    @Query("DELETE FROM BreedValues")
    void clear();

    @Query("SELECT * FROM BreedValues")
    Single<List<BreedValues>> getAll();
}
