/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.torsavo.cloudlearning.data.model.bean

class GoRecommendClockIn
