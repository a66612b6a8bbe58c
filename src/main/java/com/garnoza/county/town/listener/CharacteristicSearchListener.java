/*
 * Empty callback interface with no methods to implement.
 */
package com.garnoza.county.town.listener;

public interface CharacteristicSearchListener {

}
