/*
 * Marker annotation for HTTP service interfaces; @IndexAnnotated has ClassIndex record every
 * annotated type when compiling.
 */
package com.lanvora.olive.commons.base.test;

import org.atteo.classindex.IndexAnnotated;

@IndexAnnotated
public @interface HttpService {

}
