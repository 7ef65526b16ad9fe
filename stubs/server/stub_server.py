#!/usr/bin/env python3
"""Stand-in for the app's content server, which can't be had here.

It answers every endpoint that the app calls from the sample data in data.json, filtered by the
request's parameters, and serves the paper images that its answers link to (placeholder.png).
A list asked for a board or subject that the data doesn't hold comes back null, as an unset list.
PUT /stub/data with a JSON object replaces those top-level keys of the data (a test's own change,
such as {"classes": []}); DELETE /stub/data reads data.json again.
It listens on 127.0.0.1 port 80 (http) and port 443 (https, with the self-signed server.pem);
../hosts maps the host names of the app's URLs to this machine.
"""
import json
import os
import ssl
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = {}


def load():
    DATA.update(json.load(open(os.path.join(HERE, 'data.json'))))


load()
FILES = 'http://papers-api.example/files/'


def number(params, name):
    try:
        return int(params.get(name.lower(), ''))
    except ValueError:
        return None


def boards_of(class_id):
    return [b for b in DATA['boards'] if class_id in b['Classes']]


def subjects_of(class_id, board_id):
    return [s for s in DATA['subjects'] if class_id in s['Classes'] and board_id in s['Boards']]


def subject_of(class_id, board_id, subject_id):
    return next((s for s in subjects_of(class_id, board_id) if s['ID'] == subject_id), None)


def papers_of(subject):
    """The papers of a subject, newest year first: (year, paper id, paper name, group)."""
    for year in DATA['years']:
        for k, group in enumerate(DATA['groups']):
            paper_id = subject['ID'] * 1000 + (year % 100) * 10 + k
            yield year, paper_id, '%s %d %s' % (subject['Name'], year, group['TypeName']), group


def paper_by_id(paper_id):
    for subject in DATA['subjects']:
        for paper in papers_of(subject):
            if paper[1] == paper_id:
                return paper
    return None


def image(paper_id):
    return FILES + 'paper_%d.png' % paper_id


def by_year(subject):
    years = {}
    for year, paper_id, name, group in papers_of(subject):
        years.setdefault(year, []).append((paper_id, name, group))
    return years.items()


def answer(endpoint, p):
    if endpoint == 'GetAllQualificationAndTheirClasses':
        return {'Classes': DATA['classes']}
    if endpoint == 'GetAllInstituteByClassID':
        return {'Institute': [{'Id': b['ID'], 'Name': b['Name'], 'Image': ''} for b in boards_of(number(p, 'ClassID'))]}
    if endpoint == 'GetInstituteByClassId':
        class_id = number(p, 'ClassID')
        return {'Institute': [{'ClassId': str(class_id), 'ID': str(b['ID']), 'Name': b['Name'], 'Image': '', 'Url': ''}
                              for b in boards_of(class_id)]}
    if endpoint == 'GetAllSubjectsByInstituteIDClassIDAndTheirIcons':
        subjects = subjects_of(number(p, 'ClassID'), number(p, 'InstituteID'))
        return {'Subjects': [{'Id': s['ID'], 'Name': s['Name'], 'Image': ''} for s in subjects]}
    if endpoint == 'GetSubjectByClassIdBoardIdLangID':
        board_id = number(p, 'BoardId')
        if not any(b['ID'] == board_id for b in DATA['boards']):
            return {'subjects': None}
        subjects = subjects_of(number(p, 'ClassID'), board_id) if number(p, 'LanguageID') in DATA['mediums'] else []
        return {'subjects': [{'ID': str(s['ID']), 'Name': s['Name'], 'Institute': str(board_id), 'Image': '', 'Url': ''}
                             for s in subjects]}
    if endpoint == 'GetGetYearWithPastPaperByClassIdBoardIdSubjectId':
        subject = subject_of(number(p, 'ClassId'), number(p, 'BoardId'), number(p, 'SubjectId'))
        if not subject:
            return {'Papers': None}
        return {'Papers': [{'Year': str(year), 'PastPapers': [{'ID': i, 'Name': n, 'ImageName': image(i)} for i, n, g in papers]}
                           for year, papers in by_year(subject)]}
    if endpoint == 'GetPastPaperGroups':
        subject = subject_of(number(p, 'ClassId'), number(p, 'InstituteId'), number(p, 'SubjectId'))
        if number(p, 'LanguageId') not in DATA['mediums']:
            subject = None
        return {'years': [{'Year': str(year), 'Groups': [dict(g, PastPaperId=str(i), ImageName=image(i)) for i, n, g in papers]}
                          for year, papers in (by_year(subject) if subject else [])]}
    if endpoint == 'PastPaperForOfflineMode':
        class_id, board_id = number(p, 'ClassID'), number(p, 'BoardID')
        wanted = p.get('subjectids', '').split(',')
        subjects = [s for s in subjects_of(class_id, board_id) if str(s['ID']) in wanted]
        if not subjects:
            return {'Data': ''}
        board = next(b for b in DATA['boards'] if b['ID'] == board_id)
        class_name = next(c['ClassName'] for g in DATA['classes'] for c in g['ClassesList'] if c['ClassID'] == class_id)
        return {'Data': {'BoardID': board_id, 'BoardName': board['Name'], 'BoardLogo': '', 'ClassID': class_id,
                         'ClassName': class_name, 'ListofSubjects': [
                {'SubjectID': s['ID'], 'SubjectName': s['Name'], 'SubjectLogo': '', 'YearWiseList': [
                    {'Year': str(year), 'PapersList': [
                        {'PastPaperID': i, 'PastPaperName': n, 'PastPaperUrl': image(i),
                         'Images': [{'SortOrder': 1, 'PastPaperID': i, 'Large': image(i), 'Thumb': image(i)}]}
                        for i, n, g in papers]}
                    for year, papers in by_year(s)]}
                for s in subjects]}}
    if endpoint in ('GeneratePDFNEWAPP', 'GeneratePDFNEWAPPReturnImage'):
        paper = paper_by_id(number(p, 'PID'))
        return {'PdfName': paper[2], 'PDFUrl': image(paper[1])} if paper else {}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        endpoint = url.path.rstrip('/').rsplit('/', 1)[-1]
        if url.path.startswith('/files/paper_') and endpoint.endswith('.png') \
                and endpoint[6:-4].isdigit() and paper_by_id(int(endpoint[6:-4])):
            self.send(200, 'image/png', open(os.path.join(HERE, 'placeholder.png'), 'rb').read())
            return
        params = {k.lower(): v[0] for k, v in parse_qs(url.query).items()}
        body = answer(endpoint, params)
        if body is None:
            self.send(404, 'text/plain', b'not found')
        else:
            self.send(200, 'application/json', json.dumps(body, separators=(',', ':')).encode())

    def do_PUT(self):
        if self.path == '/stub/data':
            DATA.update(json.loads(self.rfile.read(int(self.headers['Content-Length']))))
        self.send(204, 'text/plain', b'')

    def do_DELETE(self):
        if self.path == '/stub/data':
            load()
        self.send(204, 'text/plain', b'')

    def log_message(self, format, *args):
        pass

    def send(self, status, content_type, body):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    http = ThreadingHTTPServer(('127.0.0.1', 80), Handler)
    https = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, 'server.pem'))
    https.socket = context.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print('stub server listening on 127.0.0.1:80 and :443', flush=True)
    http.serve_forever()


if __name__ == '__main__':
    main()
