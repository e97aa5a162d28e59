// Stand-in for FoliaLib 0.2.x (com.tcoded.folialib.enums.EntityTaskResult).
package com.tcoded.folialib.enums;

public enum EntityTaskResult { SUCCESS, ENTITY_RETIRED, SCHEDULER_RETIRED }
