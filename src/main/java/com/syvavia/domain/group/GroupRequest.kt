package com.syvavia.domain.group

/** Which stored groups to read: those of the given types (all types when empty), archived or not. */
class GroupRequest(val types: List<String>, val archived: Boolean = false)
