/*
 * Wraps only a message id, with no other fields.
 */
package com.torsavo.cloudlearning.data.model.bean

class MessageReceipt (var id: String)
