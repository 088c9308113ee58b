/*
 * Stand-in for the ad SDK's diagnostic event sender: it keeps each event so that its caller can
 * read them back.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

class SendDiagnosticEvent {
    data class Event(val name: String, val value: Long, val tags: Map<String, String>?)

    val events = mutableListOf<Event>()

    operator fun invoke(event: String, value: Long, tags: Map<String, String>? = null, adObject: AdObject? = null) {
        events += Event(event, value, tags)
    }
}
