/*
 * Probes a list of server addresses in parallel. Each entry is split into host and port and handed
 * to an AddressProbeTask, and every task writes into one shared map. The method blocks until all
 * tasks have ended and then returns that map. It returns null for null input or for any exception
 * raised while the tasks are being set up.
 */
package com.soldavex.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AddressProbe {
	public static HashMap probeAddresses(ArrayList addresses, long timeOut, boolean calculateSpeedTime) {
		if (addresses == null){
			return null;
		}
		
		try {
			HashMap result = new HashMap();
            // There are 15 core threads, up to 30 threads, and a queue of 30. Once all are full,
            // CallerRunsPolicy runs the probe on the calling thread, so no address is dropped.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(15, 30, 60, TimeUnit.SECONDS,
            		new ArrayBlockingQueue(30), new ThreadPoolExecutor.CallerRunsPolicy());
        
            for (int i = 0; i < addresses.size(); i++){
            	int portNumber = 0;

            	// A non-String element throws ClassCastException, and the outer catch turns that
            	// into a null return.
            	String address = (String) addresses.get(i);
            	if (address.contains("http://")){
            		int index = address.indexOf("http://");
            		address = address.substring(index + "http://".length());
            	}
            	
            	int portIndex = address.lastIndexOf(":");
            	if (portIndex > 6){
            		String oriPort = address.substring(portIndex + 1);
            		try{
                        portNumber = Integer.valueOf(oriPort.replaceAll("/", ""));
            		}catch (NumberFormatException e){
            			e.printStackTrace();
            		}
            		address = address.substring(0, portIndex);
            	}

            	if (portNumber == 0) {
            		// Port 518 is used when no port is given or when the port text is not a
            		// number.
            		portNumber = 518;
            	}
            	
            	String hostAddress = address.replaceAll("/", "");

                // The task receives the parsed host and port together with the untouched original
                // entry.
                executor.execute(new AddressProbeTask(timeOut, hostAddress, portNumber, (String) addresses.get(i), result, calculateSpeedTime));
            }
            
            // wait until every probe task has finished
            executor.shutdown();
            boolean doWait = true;
            while (doWait){
            	try {
            		// Polls every 100 ms. An interrupt is logged and the wait goes on, so the
            		// caller cannot be interrupted out of this loop.
            		doWait = !executor.awaitTermination(100L, TimeUnit.MILLISECONDS);
            	}catch (InterruptedException e){
            		e.printStackTrace();
            	}
            }
            
            return result;
		}catch (Exception e){
			e.printStackTrace();
		}
		
        return null;
	}
}
