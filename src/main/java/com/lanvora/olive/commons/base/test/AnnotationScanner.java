/*
 * Holds an HttpServiceTemplate received through constructor injection. main builds a Dagger object
 * graph from a template module, asks it for a scanner, and sends a user init request with a random
 * phone code and device type 1.
 */
package com.lanvora.olive.commons.base.test;

import dagger.ObjectGraph;

import java.util.UUID;

import javax.inject.Inject;

public class AnnotationScanner {
	
	private HttpServiceTemplate httpServiceTemplate;

	/**
	 * The inject adapter calls this constructor with the template it resolves from the graph.
	 */
	@Inject
	public AnnotationScanner(HttpServiceTemplate httpServiceTemplate) {
		this.httpServiceTemplate = httpServiceTemplate;
	}
	
	public void scan() {
		
	}

	public HttpServiceTemplate getHttpServiceTemplate() {
		return httpServiceTemplate;
	}

	public void setHttpServiceTemplate(HttpServiceTemplate httpServiceTemplate) {
		this.httpServiceTemplate = httpServiceTemplate;
	}

	public static void main(String[] args) {
		ObjectGraph objectGraph = ObjectGraph.create(new HttpServiceTemplate());
		AnnotationScanner scanner = objectGraph.get(AnnotationScanner.class);
		scanner.getHttpServiceTemplate().opsForUser().init(UUID.randomUUID().toString(), 1);
	}
}
