package com.velvorix.service.entities.service;

/**
 * A fee item of the pay-cost screen; the screen keeps a field and a list of this type.
 */
public class PayCostItemEntity {
}
