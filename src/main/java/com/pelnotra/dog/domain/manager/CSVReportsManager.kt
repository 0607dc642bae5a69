/*
 * Requests a CSV report for a pack by handing an email and a pack id to a repository singleton,
 * then passes the repository's outcome back to the caller.
 */
package com.pelnotra.dog.domain.manager

import com.pelnotra.dog.domain.repository.CSVReportsRepository
import com.pelnotra.dog.domain.repository.Repository
import com.pelnotra.dog.domain.repository.impl.FirebaseSCVReportsRepository

object CSVReportsManager {
    private val csvReportsRepository: CSVReportsRepository = FirebaseSCVReportsRepository()

    fun addCSVReports(email: String, packId: String, listener: Repository.RepositorySucceedListener) {
        // The repository receives both values as one string map with the keys "email" and
        // "packId".
        val params = HashMap<String, String>().apply {
            put("email", email)
            put("packId", packId)
        }
        // Wraps the caller's listener so that success and failure are forwarded unchanged.
        csvReportsRepository.addReport(params, object : Repository.RepositorySucceedListener {
            override fun onSuccess() {
                listener.onSuccess()
            }

            override fun onFailure() {
                listener.onFailure()
            }
        })
    }
}
