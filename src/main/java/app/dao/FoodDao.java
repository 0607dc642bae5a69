package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelnotra.dog.domain.model.database.FoodValues;

import java.util.List;

import io.reactivex.Single;

/**
 * Room DAO of the `FoodValues` table. The implementation is the hand-written FoodDaoImpl.
 */
@Dao
public interface FoodDao {

    @Insert
    void insert(FoodValues foodValues);

    @Update
    void update(FoodValues foodValues);

    @Query("DELETE FROM FoodValues")
    void clear();

    @Query("SELECT * FROM FoodValues")
    Single<List<FoodValues>> getAll();
}
