#!/usr/bin/env bash
# Runs the given command with the stub server (server/stub_server.py) up on 127.0.0.1:80 and :443,
# then stops the server. The command's exit status is this script's.
set -u
here=$(cd "$(dirname "$0")" && pwd)
python3 "$here/server/stub_server.py" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  sleep 0.1
done
"$@"
