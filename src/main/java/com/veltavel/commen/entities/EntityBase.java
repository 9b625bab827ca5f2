package com.veltavel.commen.entities;

/**
 * Base of the entities that the local database stores; each declares its own table and columns.
 */
public class EntityBase {
}
