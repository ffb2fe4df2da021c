package com.syvavia.data

/**
 * Base of the repositories that keep one kind of row of type T: read from a local store, fetched
 * from a remote one.
 */
@Suppress("UNUSED_PARAMETER")
abstract class UniqueRepositoryImpl<T>(localDataStore: Any, remoteDataStore: Any)
