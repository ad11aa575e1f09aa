/*
 * An empty interface that declares no members, so implementing it adds no obligations.
 */
package com.lanvora.olive.commons.base.test;

public interface BaseHttpService {
}
