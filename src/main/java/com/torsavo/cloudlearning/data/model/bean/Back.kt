/*
 * Declares Back, an empty class with no fields or methods.
 */
package com.torsavo.cloudlearning.data.model.bean

class Back
