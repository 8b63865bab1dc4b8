#!/usr/bin/env python3
"""Stand-in for the analytics server, which can't be had here.

Listens on loopback, accepts the JSON array of events that EventQueue posts, prints each event it
receives and answers how many it took. Usage: python3 stubs/analytics_server.py [PORT] (default 8765).
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            events = json.loads(body)
        except ValueError:
            self.send_response(400)
            self.end_headers()
            return
        for event in events:
            print("event:", json.dumps(event, sort_keys=True), flush=True)
        reply = json.dumps({"received": len(events)}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print(f"analytics stand-in on http://127.0.0.1:{port}/", flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
