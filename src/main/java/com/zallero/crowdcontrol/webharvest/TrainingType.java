package com.zallero.crowdcontrol.webharvest;

/**
 * Adding new constants at the end leaves the existing ordinal() values unchanged.
 */
public enum TrainingType {
  HPO,
  /**
   * Fixed type of model. You have to provide a list of fields and the ways they can be extracted.
   */
  IE_FIXED,

  /**
   * IE Model where one has to provide Search Engine URL.
   */
  SEARCH_ENGINE_2_0,
}
