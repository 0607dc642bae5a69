/*
 * Appends each report under CSVReports with a fresh key from push(), so reports never overwrite
 * each other, and passes success or failure to the optional listener.
 */
package com.pelnotra.dog.domain.repository.impl

import com.pelnotra.dog.domain.repository.CSVReportsRepository
import com.pelnotra.dog.domain.repository.Repository

class FirebaseSCVReportsRepository : CSVReportsRepository {

    override fun addReport(data: Map<String, Any>, listener: Repository.RepositorySucceedListener?) {
        FirebaseHelper.composeDatabaseReference("CSVReports")
            .push()
            .setValue(data)
            .addOnSuccessListener {
                listener?.onSuccess()
            }
            .addOnFailureListener {
                it.printStackTrace()
                listener?.onFailure()
            }
    }
}
