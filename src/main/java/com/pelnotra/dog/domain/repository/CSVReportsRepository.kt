/*
 * Declares how one report map is written, with an optional completion listener.
 */
package com.pelnotra.dog.domain.repository

interface CSVReportsRepository {

    fun addReport(data: Map<String, Any>, listener: Repository.RepositorySucceedListener? = null)
}
