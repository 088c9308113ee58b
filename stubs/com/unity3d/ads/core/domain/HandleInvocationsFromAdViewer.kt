/*
 * Stand-in for the ad SDK's handlers of the calls that an ad's page makes: each answers with the
 * data that it was given.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

class HandleInvocationsFromAdViewer {
    operator fun invoke(
        adData: String,
        adDataRefreshToken: String,
        impressionConfiguration: String,
        adObject: AdObject
    ): Map<String, () -> String> = mapOf(
        "getAdData" to { adData },
        "getAdDataRefreshToken" to { adDataRefreshToken },
        "getImpressionConfiguration" to { impressionConfiguration },
        "getOpportunityId" to { adObject.opportunityId }
    )
}
