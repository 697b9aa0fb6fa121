#!/usr/bin/env bash
# Stops the MariaDB server that scripts/db-start.sh started.
set -euo pipefail
cd "$(dirname "$0")/.."
PID=target/mariadb/mysqld.pid
if [ -f "$PID" ] && P=$(cat "$PID") && kill "$P" 2>/dev/null; then
  while kill -0 "$P" 2>/dev/null; do sleep 0.5; done
  echo "database stopped"
else
  echo "database not running"
fi
