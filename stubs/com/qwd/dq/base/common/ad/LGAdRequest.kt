// Stand-in for the ad service's request: the ad slot to fill.
package com.qwd.dq.base.common.ad

class LGAdRequest(val slot: String)
