/*
 * Holds a brand's numeric id and its name as an immutable data value.
 */
package com.meltatec.simsim.category.model.javabean

data class Brand(
    val brand_id: Int,
    val name: String
)
