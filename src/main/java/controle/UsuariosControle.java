/*
 * Manages Usuarios records: saving, loading by key, login or linked employee, deleting, paging for
 * a grid, detecting duplicate logins or employees, and resetting a password by email. Each method
 * wraps its work between abreConexao and fechaConexao from ControleGenerico and uses the inherited
 * em. enviarNovaSenha relies on Editar to store the new password, and Salvar dispatches to Inserir
 * or Editar depending on whether codigo is null. The duplicate checks take the codigo of the user
 * being edited, so a record is not reported as a duplicate of itself.
 */
package controle;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.Usuarios;

import util.Biblioteca;
import util.Config;

public class UsuariosControle extends ControleGenerico {

    public UsuariosControle() {
    }

    /**
     * A null codigo means a new user and goes to Inserir; otherwise Editar merges it. Errors
     * become false.
     */
    public boolean Salvar(Usuarios vo) {
        try {
            if (vo.getCodigo() == null) { // INSERT
                return Inserir(vo);
            }
            else { // EDIT
                return Editar(vo);
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(Usuarios vo) {
        try {
            abreConexao();
            // The registration date is stamped here, only on insert. Editar keeps whatever
            // dataCadastro the object carries.
            vo.setDataCadastro(new Date());
            em.persist(vo);
            // flush forces the INSERT inside the try, so failures such as a constraint violation
            // return false.
            em.flush();
            fechaConexao();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(Usuarios vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * Returns null for an unknown codigo.
     */
    public Usuarios dadosUsuario(int codigo) {
        abreConexao();
        Usuarios vo = em.find(Usuarios.class, codigo);
        fechaConexao();
        return vo;
    }

    public Usuarios dadosUsuarioPorNome(String login) {
        try {
            // A blank login returns null without touching the database. A null login throws and
            // also ends in the catch with null.
            if (login.toString().trim().isEmpty()) return null;

            abreConexao();
            String sql = "FROM Usuarios WHERE login = :login ORDER by codigo ASC";
            Query query = em.createQuery(sql);

            query.setParameter("login", login);

            List<Usuarios> vo = (List<Usuarios>) query.getResultList();

            fechaConexao();
            // If several users share a login, the one with the lowest codigo wins. If there is
            // none, get(0) throws and the catch returns null.
            return vo.get(0);
        }
        catch (Exception e) {
            return null;
        }
    }

    public Usuarios dadosUsuarioPorFuncionario(int funcionarioCodigo) {
        try {
            abreConexao();
            // funcionarios.codigo navigates to the linked employee's key, so this finds the user
            // bound to that employee, taking the lowest codigo first. No match yields null through
            // the catch.
            String sql = "FROM Usuarios WHERE funcionarios.codigo = :funcionarioCodigo ORDER by codigo ASC";
            Query query = em.createQuery(sql);

            query.setParameter("funcionarioCodigo", funcionarioCodigo);

            List<Usuarios> vo = (List<Usuarios>) query.getResultList();

            fechaConexao();
            return vo.get(0);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when the email was sent. The password is changed after sending, so a
     * failed send leaves the old password in place.
     */
    public boolean enviarNovaSenha(Usuarios usuario) {
        try {
            // A 6-character password from Biblioteca.gerarSenha; its plain text is placed in the
            // message body.
            String novaSenha = Biblioteca.gerarSenha(6);
            // The employee's email field may hold several addresses separated by semicolons, and
            // each becomes a recipient. A user without funcionarios, pessoa or email throws and
            // returns false.
            String[] para = usuario.getFuncionarios().getPessoa().getEmail().trim().split(";");
            String[] cc = null;
            String[] cco = null;
            List<File> listaAnexo = new ArrayList<File>();
            String msg = "";

            msg += "Caro(a) usuário(a),\n\n\n";
            msg += "Sua nova senha de acesso ao sistema CTiComércio é a seguinte:\n\n\n";
            msg += novaSenha + "\n\n\n";
            msg += "Para sua segurança não revele sua senha a ninguém.\n\n";
            msg += "Se você não solicitou sua senha, não se preocupe. Essa mensagem foi enviada apenas para o seu e-mail, e só você tem acesso a ela.\n\n\n";
            msg += "Atenciosamente,\nEquipe Exemplo Sistemas";

            // No copy or blind-copy recipients and no attachments are passed.
            boolean enviar = new Email().enviar(para, cc, cco, "Recuperação de senha!", msg, listaAnexo);

            if (!enviar) return false;

            // The stored value is Biblioteca.md5String of the new password, not the plain text
            // sent by email.
            usuario.setSenha(Biblioteca.md5String(novaSenha));
            Editar(usuario);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 1 on success and 0 on any failure. This includes an unknown codigo, whose null from
     * find makes remove throw.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;

        try {
            abreConexao();
            Usuarios vo = em.find(Usuarios.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        }
        catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
            fechaConexao();
        }

        return linhasAfetadas;
    }

    /**
     * This method has no try, so a missing or malformed parameter, or a query error, propagates to
     * the caller. It expects paginaAtual, acaoBotaoNavegacao, codigo and descricao.
     */
    public List<Usuarios> carregarDados(Map parametros) {
        abreConexao();
        List<Usuarios> retorno = null;

        // capturando dados dos parâmetros
        int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());

        // 1 = primeiro
        int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

        // preparando string com instrução sql para obter o total de registros
        String sqlTotal = "SELECT count(*) AS total FROM Usuarios u WHERE u.codigo > 0 ";

        // montando string com instrução sql
        if (!parametros.get("codigo").equals("")) {
            sqlTotal += "AND u.codigo = :codigo ";
        }
        if (!parametros.get("descricao").equals("")) {
            // The descricao filter matches the name of the employee's person, not a field of
            // Usuarios. Navigating this path joins through funcionarios and pessoa, so users
            // without an employee never match it.
            sqlTotal += "AND upper(u.funcionarios.pessoa.nome) LIKE upper(:descricao) ";
        }

        // preparando a consulta
        TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

        // setando valor nos parâmetros
        if (!parametros.get("codigo").equals("")) {
            queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("descricao").equals("")) {
            // Wrapped in % after Biblioteca.removerAcentos, so it matches anywhere in the name
            // regardless of case.
            queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
        }

        Long cnt = queryTotal.getSingleResult();
        int totalRegistros = Integer.parseInt(cnt.toString());

        // executa método para calcular a paginação
        int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
        int linhasBloco = Config.TAMANHO_BLOCO;
        // linhas[0] serves as the offset of the requested page, and a paginaAtual of 0 counts as
        // page 1.
        int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

        // preparando string com instrução sql
        String sql = "FROM Usuarios u left join fetch u.tipoUsuarios left join fetch u.funcionarios WHERE u.codigo > 0 ";

        // montando string com instrução sql
        if (!parametros.get("codigo").equals("")) {
            sql += "AND u.codigo = :codigo ";
        }
        if (!parametros.get("descricao").equals("")) {
            sql += "AND upper(u.funcionarios.pessoa.nome) LIKE upper(:descricao) ";
        }
        // Newest codigo first. The left join fetch loads tipoUsuarios and funcionarios with each
        // user in the same query, while still keeping users that lack them.
        sql += "ORDER BY u.codigo DESC";

        // preparando a consulta
        TypedQuery<Usuarios> query = em.createQuery(sql, Usuarios.class);

        // setando valor nos parâmetros
        if (!parametros.get("codigo").equals("")) {
            query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("descricao").equals("")) {
            query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
        }

        // setando o primeiro e último resultado do resultSet para montar os registros no grid
        if (acaoBotaoNavegacao == 1) { // primeiro
            // Action 1 restarts at row 0 regardless of paginaAtual. For example, with a block of
            // 20 and paginaAtual 4, rows 0 to 19 still come back.
            query.setFirstResult(0);
            query.setMaxResults(linhasBloco);
        }
        else {
            query.setFirstResult(linhas[0]);
            query.setMaxResults(linhasBloco);
        }

        retorno = query.getResultList();

        fechaConexao();

        return retorno;
    }

    /**
     * Returns another user already holding this login, or null when there is none. Pass
     * usuarioCodigo 0 for a new user. A positive value excludes that user's own row, so editing
     * user 7 without changing the login finds nothing.
     */
    public Usuarios usuarioRepetido(String login, Integer usuarioCodigo) {
        abreConexao();
        Usuarios vo = null;
        try {
            String sql = "FROM Usuarios WHERE login = :login ";

            if (usuarioCodigo > 0) sql += "AND codigo <> :usuarioCodigo";
            Query query = em.createQuery(sql);

            query.setParameter("login", login);

            if (usuarioCodigo > 0) query.setParameter("usuarioCodigo", usuarioCodigo);

            // getSingleResult throws when no row matches, and the catch turns that into null,
            // meaning the login is free.
            vo = (Usuarios) query.getSingleResult();
        }
        catch (Exception e) {
            vo = null;
        }

        fechaConexao();
        return vo;
    }

    /**
     * Same scheme as usuarioRepetido, applied to the employee link: a non-null result means the
     * employee is already bound to another user.
     */
    public Usuarios funcionarioRepetido(Integer funcionarioCodigo, Integer usuarioCodigo) {
        abreConexao();
        Usuarios vo = null;
        try {
            String sql = "FROM Usuarios WHERE funcionarios.codigo = :funcionarioCodigo ";

            if (usuarioCodigo > 0) sql += "AND codigo <> :usuarioCodigo";
            Query query = em.createQuery(sql);

            query.setParameter("funcionarioCodigo", funcionarioCodigo);

            if (usuarioCodigo > 0) query.setParameter("usuarioCodigo", usuarioCodigo);

            vo = (Usuarios) query.getSingleResult();
        }
        catch (Exception e) {
            vo = null;
        }

        fechaConexao();
        return vo;
    }

}
